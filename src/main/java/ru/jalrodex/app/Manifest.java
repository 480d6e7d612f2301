/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant.
 */
package ru.jalrodex.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ru.jalrodex.app.permission.C2D_MESSAGE";
    }
}
