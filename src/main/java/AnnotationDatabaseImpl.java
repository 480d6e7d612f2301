/*
 * Supplies a fixed index of annotation use by overriding five hooks of Guice's AnnotationDatabase,
 * each of which writes into a collection the caller passes in rather than returning one. The three
 * map hooks share one pattern: they look up the inner map for an annotation name, create and
 * attach it if absent, then put one fresh set of member names per declaring class. Fields and
 * constructors are indexed under the Inject annotation, and methods under RoboGuice's Observes.
 * The two set hooks list the classes holding injection points and the types that can be bound, and
 * the latter also depends on two fragment support flags read at run time.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * AnnotationDatabase implementation
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {

    /**
     * Records, for each class, the names of its fields that carry Inject, as annotation name to
     * class name to field name set. The outer map is shared, so an existing inner map for the
     * annotation is reused rather than replaced. Each put replaces any set already stored for that
     * class name rather than merging with it.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
        // annotation class name
        String annotationClassName;
        // annotation map for classes and fields sets
        Map<String, Set<String>> mapClassWithInjectionNameToFieldSet;
        // auxiliary set
        Set<String> fieldNameSet;

        annotationClassName = "com.google.inject.Inject";
        mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
        // Creating the inner map only when it is missing keeps entries for other classes that are
        // already stored under this annotation name.
        if (mapClassWithInjectionNameToFieldSet == null) {
            mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSet);
        }

        // A new set is made for every class because put stores the set itself, so reusing one set
        // would give every class the same, growing list of names.
        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("bitrixMobile");
        mapClassWithInjectionNameToFieldSet.put("com.midavel.android.helpers.CordovaPlugins", fieldNameSet);

        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("mNotificationManager");
        mapClassWithInjectionNameToFieldSet.put("com.midavel.android.controllers.NotificationController", fieldNameSet);

        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("mFragments");
        fieldNameSet.add("mPref");
        fieldNameSet.add("mActivity");
        fieldNameSet.add("mEventManager");
        // This entry holds four names, so the inner map now maps this class name to a four-element
        // set; "mPref" also appears under other classes, but each class has its own set.
        mapClassWithInjectionNameToFieldSet.put("com.midavel.android.controllers.Controller", fieldNameSet);

        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("mApp");
        fieldNameSet.add("mAppStarter");
        fieldNameSet.add("mPref");
        fieldNameSet.add("mNotificationController");
        fieldNameSet.add("mActionBarController");
        fieldNameSet.add("drawerController");
        fieldNameSet.add("mEventManager");
        fieldNameSet.add("mSplashController");
        fieldNameSet.add("mAdapterHelper");
        fieldNameSet.add("mGalleryController");
        fieldNameSet.add("mPassVarConroller");
        fieldNameSet.add("mCordovaPlugins");
        fieldNameSet.add("mJsSelectPickerController");
        // Thirteen distinct names are added here; since this is a HashSet, adding a name twice
        // would leave a single copy.
        mapClassWithInjectionNameToFieldSet.put("com.midavel.android.context.SliderContext", fieldNameSet);

        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("mPref");
        fieldNameSet.add("cordovaPlugins");
        mapClassWithInjectionNameToFieldSet.put("com.midavel.android.AppActivity", fieldNameSet);

        fieldNameSet = new HashSet<String>();
        fieldNameSet.add("mActivity");
        mapClassWithInjectionNameToFieldSet.put("com.midavel.android.helpers.BitrixMobileHelper", fieldNameSet);

    }

    /**
     * Indexes methods annotated with Observes using the same get-or-create step on the outer map.
     * Each method is keyed as one string rather than a method object.
     */
    @Override
    public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
        // annotation class name
        String annotationClassName;
        // annotation map for classes and methods sets
        Map<String, Set<String>> mapClassWithInjectionNameToMethodSet;
        // auxiliary set
        Set<String> methodSet;

        annotationClassName = "roboguice.event.Observes";
        mapClassWithInjectionNameToMethodSet = mapAnnotationToMapClassWithInjectionNameToMethodsSet.get(annotationClassName);
        if (mapClassWithInjectionNameToMethodSet == null) {
            mapClassWithInjectionNameToMethodSet = new HashMap<String, Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToMethodsSet.put(annotationClassName, mapClassWithInjectionNameToMethodSet);
        }

        methodSet = new HashSet<String>();
        // The entry is the method name, then a colon, then the parameter type's full name, so
        // "handleStartApp" taking one EventHidePopup argument becomes
        // "handleStartApp:com.midavel.android.events.EventHidePopup".
        methodSet.add("handleStartApp:com.midavel.android.events.EventHidePopup");
        mapClassWithInjectionNameToMethodSet.put("com.midavel.android.fragments.ButtonPopupFragment", methodSet);

    }

    /**
     * Indexes constructors annotated with Inject, using the same outer-map pattern as the field
     * and method hooks.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
        // annotation class name
        String annotationClassName;
        // annotation map for classes and constructors sets
        Map<String, Set<String>> mapClassWithInjectionNameToConstructorSet;
        // auxiliary set
        Set<String> constructorSet;

        annotationClassName = "com.google.inject.Inject";
        mapClassWithInjectionNameToConstructorSet = mapAnnotationToMapClassWithInjectionNameToConstructorsSet.get(annotationClassName);
        if (mapClassWithInjectionNameToConstructorSet == null) {
            mapClassWithInjectionNameToConstructorSet = new HashMap<String, Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToConstructorsSet.put(annotationClassName, mapClassWithInjectionNameToConstructorSet);
        }

        constructorSet = new HashSet<String>();
        // "<init>" is the JVM's name for a constructor, so this denotes the constructor of Pref
        // that takes a single Context argument.
        constructorSet.add("<init>:android.content.Context");
        mapClassWithInjectionNameToConstructorSet.put("com.midavel.android.Pref", constructorSet);

    }

    /**
     * Fills a flat set of the class names that hold any indexed field, method or constructor,
     * which are the classes named in the three map hooks above. Adding a name that is already in
     * the set has no effect.
     */
    @Override
    public void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPointsSet) {
        // put class full name to set
        classesContainingInjectionPointsSet.add("com.midavel.android.controllers.Controller");
        classesContainingInjectionPointsSet.add("com.midavel.android.controllers.NotificationController");
        classesContainingInjectionPointsSet.add("com.midavel.android.helpers.CordovaPlugins");
        classesContainingInjectionPointsSet.add("com.midavel.android.Pref");
        classesContainingInjectionPointsSet.add("com.midavel.android.fragments.ButtonPopupFragment");
        classesContainingInjectionPointsSet.add("com.midavel.android.context.SliderContext");
        classesContainingInjectionPointsSet.add("com.midavel.android.AppActivity");
        classesContainingInjectionPointsSet.add("com.midavel.android.helpers.BitrixMobileHelper");
    }

    /**
     * Fills the set of type names that can be bound for injection, including platform types such
     * as Context and Activity next to the application's own classes.
     */
    @Override
    public void fillBindableClasses(HashSet<String> injectedClasses) {
        // put class full name to set
        injectedClasses.add("com.midavel.android.app.AppStarter");
        injectedClasses.add("com.midavel.android.controllers.NotificationController");
        injectedClasses.add("com.midavel.android.controllers.JsSelectPickerController");
        injectedClasses.add("com.midavel.android.Pref");
        injectedClasses.add("com.midavel.android.controllers.GalleryController");
        injectedClasses.add("com.midavel.android.fragments.Fragments");
        injectedClasses.add("android.app.NotificationManager");
        injectedClasses.add("com.midavel.android.events.EventHidePopup");
        injectedClasses.add("com.midavel.android.App");
        injectedClasses.add("roboguice.event.EventManager");
        injectedClasses.add("com.midavel.android.helpers.CordovaPlugins");
        injectedClasses.add("com.midavel.android.controllers.ActionBarController");
        injectedClasses.add("android.content.Context");
        injectedClasses.add("android.app.Activity");
        injectedClasses.add("com.midavel.android.plugin.BitrixMobile");
        injectedClasses.add("com.midavel.android.helpers.AdapterHelper");
        injectedClasses.add("com.midavel.android.controllers.SplashScreenController");
        injectedClasses.add("com.midavel.android.controllers.DrawerLayoutController");
        injectedClasses.add("com.midavel.android.controllers.PassVarConroller");

        // The two FragmentManager types are added only when FragmentUtil reports that support for
        // them is present, so either one, both or neither may end up in the set.
        if (FragmentUtil.hasNative) {
            injectedClasses.add("android.app.FragmentManager");
        }

        if (FragmentUtil.hasSupport) {
            injectedClasses.add("android.support.v4.app.FragmentManager");
        }

    }

}
