/*
 * Finds every generated view binding class by listing the databinding package directory on the
 * test classpath, then calls each class's static inflate(LayoutInflater) by reflection. Failures
 * are collected instead of stopping at the first, so one run names every broken layout. The final
 * class count guards against the scan quietly finding fewer classes.
 */
package com.milelia.emsfit;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every binding class binds to its layout: a layout that loses a view its screen looks up, or
 * declares it with another type, makes inflate throw.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Layouts that refer to theme attributes need the app theme to resolve them through this
        // inflater's context.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Turning the resource URL into a File works only while the classes sit unpacked in a
        // directory, not inside a jar.
        File dir = new File(ViewBinding.class.getResource("/com/milelia/emsfit/databinding").toURI());
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            // The suffix check also skips nested classes such as those ending in Binding$1.class.
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.milelia.emsfit.databinding." + name.replace(".class", ""));
            count++;
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getRoot());
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // 46 is the expected number of binding classes; adding or removing a layout means changing
        // it.
        if (count != 46 || !failures.isEmpty()) {
            throw new AssertionError(count + " bindings; failures: " + failures);
        }
    }
}
