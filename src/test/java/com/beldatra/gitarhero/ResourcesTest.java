/*
 * Checks the generated resource classes and what they point to. Every id in the app's R and in the
 * listed library R classes must resolve into the app package with the type and entry name of its
 * field. AdsAttrs must hold exactly its three attribute ids and read values from an attribute set.
 * The themes must set their window flags, and every string, every drawable and the notification
 * sound must load.
 */
package com.beldatra.gitarhero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Each listed package has its own R class; every id in each must resolve to the app's package
     * name.
     */
    private static final String[] R_PACKAGES = {
        "com.beldatra.gitarhero",
        "com.google.android.gms.admob.impl.license",
        "com.google.android.gms.admob.license",
        "com.google.android.gms.common.license",
        "com.google.android.gms.gass",
        "com.google.android.gms.gass.license",
    };

    private final Context app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdOfEveryRClassResolvesToItsTypeAndName() throws Exception {
        for (String rPackage : R_PACKAGES) {
            Class<?> r = Class.forName(rPackage + ".R");
            for (Class<?> type : r.getDeclaredClasses()) {
                // styleable holds int arrays and index fields rather than resource ids, so it is
                // checked separately below.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                Field[] ids = type.getFields();
                // A nested R class with no fields fails here.
                assertTrue(type.getName(), ids.length > 0);
                for (Field id : ids) {
                    int value = id.getInt(null);
                    String where = type.getName() + "." + id.getName();
                    assertEquals(where, "com.beldatra.gitarhero", res.getResourcePackageName(value));
                    assertEquals(where, type.getSimpleName(), res.getResourceTypeName(value));
                    // Entry names may contain dots, which become underscores in field names; e.g.
                    // the style UnityThemeSelector.Translucent is the field
                    // UnityThemeSelector_Translucent.
                    assertEquals(where, id.getName(), res.getResourceEntryName(value).replace('.', '_'));
                }
            }
            Class<?> styleable = Class.forName(rPackage + ".R$styleable");
            Class<?> attr = Class.forName(rPackage + ".R$attr");
            int[] adsAttrs = (int[]) styleable.getField("AdsAttrs").get(null);
            // The array must be exactly these three ids, in this order.
            assertArrayEquals(rPackage, new int[] {
                attr.getField("adSize").getInt(null), attr.getField("adSizes").getInt(null),
                attr.getField("adUnitId").getInt(null)}, adsAttrs);
            // Each AdsAttrs_<name> field is an index into the array; e.g. AdsAttrs_adSizes must be
            // 1, the slot holding the adSizes id.
            for (String name : new String[] {"adSize", "adSizes", "adUnitId"}) {
                assertEquals(rPackage + " AdsAttrs_" + name, attr.getField(name).getInt(null),
                        adsAttrs[styleable.getField("AdsAttrs_" + name).getInt(null)]);
            }
        }
    }

    @Test
    public void adsAttrsAreReadFromAnAttributeSet() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER")
                .addAttribute(R.attr.adSizes, "BANNER,LARGE_BANNER")
                .addAttribute(R.attr.adUnitId, "unit/1")
                .build();
        // No style or theme defaults are involved, so each attribute comes back as the raw string
        // given above.
        TypedArray a = app.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("BANNER,LARGE_BANNER", a.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit/1", a.getString(R.styleable.AdsAttrs_adUnitId));
        a.recycle();
    }

    @Test
    public void themesCarryTheirWindowKinds() {
        assertFalse(windowFlag(R.style.UnityThemeSelector, android.R.attr.windowIsTranslucent));
        assertTrue(windowFlag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowIsTranslucent));
        assertTrue(windowFlag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowFullscreen));
        assertTrue(windowFlag(R.style.Theme_IAPTheme, android.R.attr.windowIsFloating));
    }

    /**
     * Applies the style to a fresh theme with force true, so its values override any already set,
     * then reads one boolean; an attribute the style never sets reads as the default false, so a
     * missing flag and an explicit false look alike.
     */
    private boolean windowFlag(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        TypedArray a = theme.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getBoolean(0, false);
        } finally {
            // The finally returns the array to the pool even if reading throws.
            a.recycle();
        }
    }

    @Test
    public void stringsDrawablesAndSoundLoad() throws Exception {
        for (Field id : R.string.class.getFields()) {
            // Each string field is read by reflection, so a string added later is covered without
            // changing the test.
            assertNotNull(id.getName(), res.getText(id.getInt(null)));
        }
        assertFalse(res.getString(R.string.app_name).isEmpty());
        for (Field id : R.drawable.class.getFields()) {
            assertNotNull(id.getName(), res.getDrawable(id.getInt(null), app.getTheme()));
        }
        try (InputStream sound = res.openRawResource(R.raw.notification)) {
            // A WAV file starts with RIFF, a four-byte length, then WAVE, so bytes 0–3 and 8–11
            // are compared and 4–7 skipped.
            byte[] header = new byte[12];
            // One read must fill all 12 bytes; a shorter read fails even if more data follows.
            assertEquals(12, sound.read(header));
            assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
            assertEquals("WAVE", new String(header, 8, 4, "US-ASCII"));
        }
    }
}
