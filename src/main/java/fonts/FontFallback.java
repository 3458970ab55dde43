/*
 * Builds a Typeface either from font resources or from font-provider files. Each font that opens
 * is loaded and grouped into one FontFamily, and the Typeface takes the style of the member
 * closest to the requested Typeface style. The resource and provider paths share one pattern: the
 * first loaded font starts the family builder and later ones are added to it. A font that throws
 * IOException is dropped, while an empty result or any other exception yields null. A single
 * resource id gets a one-font family, and two overrides refuse to run by throwing.
 */
package fonts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.f_2;

import fontprovider.ProviderFont;
import fontresources.FontFamilyEntry;
import fontresources.FontFileEntry;

import java.io.IOException;
import java.io.InputStream;

public final class FontFallback extends f_2 {

    /**
     * Converts Typeface style bits into a FontStyle: weight 700 when BOLD is set and 400
     * otherwise, italic when ITALIC is set, so BOLD_ITALIC asks for 700 italic. The family is
     * scanned once from its first font, and the strict less-than keeps the earliest font on ties.
     * A FontFamily can only be built from a builder seeded with a font, so index 0 exists.
     */
    public static Font findBestFont(FontFamily family, int style) {
        final FontStyle reqStyle =
                new FontStyle(
                        (style & Typeface.BOLD) != 0
                                ? FontStyle.FONT_WEIGHT_BOLD
                                : FontStyle.FONT_WEIGHT_NORMAL,
                        (style & Typeface.ITALIC) != 0
                                ? FontStyle.FONT_SLANT_ITALIC
                                : FontStyle.FONT_SLANT_UPRIGHT);
        Font bestFont = family.getFont(0);
        int bestMatch = styleDistance(reqStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); ++i) {
            final Font font = family.getFont(i);
            final int match = styleDistance(reqStyle, font.getStyle());
            if (match < bestMatch) {
                bestFont = font;
                bestMatch = match;
            }
        }
        return bestFont;
    }

    // Weight difference in steps of 100, plus a penalty of 2 for a different slant.
    public static int styleDistance(FontStyle reqStyle, FontStyle style) {
        int slantDistance = (reqStyle.getSlant() == style.getSlant()) ? 0 : 2;
        // Integer division drops partial steps. Asking for 700 italic, a 400 upright font scores 2
        // + 3 = 5, a 700 upright font scores 2, and a 500 italic font also scores 2. So a weight
        // gap of 200 costs as much as a slant mismatch, and a gap under 100 costs nothing.
        return slantDistance + Math.abs(reqStyle.getWeight() - style.getWeight()) / 100;
    }

    @Override
    public final Typeface k(
            Context context, FontFamilyEntry fontInfo, Resources resources, int style) {
        try {
            FontFamily.Builder familyBuilder = null;
            // One Font is built per resource entry with its weight, slant, TTC index and variation
            // settings. An entry whose resource can't be read is skipped, so the remaining entries
            // still form a family.
            for (final FontFileEntry fontInfo2 : fontInfo.entries) {
                try {
                    final Font font =
                            new Font.Builder(resources, fontInfo2.resourceId)
                                    .setWeight(fontInfo2.weight)
                                    .setSlant(
                                            fontInfo2.italic
                                                    ? FontStyle.FONT_SLANT_ITALIC
                                                    : FontStyle.FONT_SLANT_UPRIGHT)
                                    .setTtcIndex(fontInfo2.ttcIndex)
                                    .setFontVariationSettings(fontInfo2.variationSettings)
                                    .build();
                    // FontFamily.Builder takes its first font in the constructor, so the builder
                    // is created once from the first font and every later font is added to it.
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(font);
                    } else {
                        familyBuilder.addFont(font);
                    }
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (familyBuilder != null) {
                final FontFamily family = familyBuilder.build();
                final Font bestFont = findBestFont(family, style);
                // The Typeface is given the style of the closest loaded font, so it carries the
                // nearest available weight and slant rather than the requested one.
                return new Typeface.CustomFallbackBuilder(family)
                        .setStyle(bestFont.getStyle())
                        .build();
            }
        } catch (Exception e) {
        }
        // Reached when no entry loaded, or when something other than IOException was thrown inside
        // the outer try, for example by a builder rejecting its arguments.
        return null;
    }

    @Override
    public final Typeface l(Context context, ProviderFont[] fontInfos, int style) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            for (final ProviderFont fontInfo : fontInfos) {
                try {
                    // Each provider font is opened read-only through the content resolver.
                    // try-with-resources closes the descriptor once the Font is built and skips
                    // closing when the descriptor is null.
                    try (final ParcelFileDescriptor pfd =
                                 resolver.openFileDescriptor(fontInfo.uri, "r", null)) {
                        if (pfd == null) {
                            // A null descriptor skips only this font; the loop goes on with the
                            // rest.
                            continue;
                        }
                        final Font font =
                                new Font.Builder(pfd)
                                        .setWeight(fontInfo.weight)
                                        .setSlant(
                                                fontInfo.italic
                                                        ? FontStyle.FONT_SLANT_ITALIC
                                                        : FontStyle.FONT_SLANT_UPRIGHT)
                                        .setTtcIndex(fontInfo.ttcIndex)
                                        .build();
                        if (familyBuilder == null) {
                            familyBuilder = new FontFamily.Builder(font);
                        } else {
                            familyBuilder.addFont(font);
                        }
                    }
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (familyBuilder != null) {
                final FontFamily family = familyBuilder.build();
                final Font bestFont = findBestFont(family, style);
                return new Typeface.CustomFallbackBuilder(family)
                        .setStyle(bestFont.getStyle())
                        .build();
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public final Typeface m(Context context, InputStream inputStream) {
        // Unconditionally throws a RuntimeException, so this class cannot build a Typeface from a
        // stream.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface n(
            Context context, Resources resources, int resId, String path, int style) {
        try {
            // Loads one resource font into a single-member family, so no style matching is needed
            // and the font's own style is applied. Any exception gives null.
            final Font font = new Font.Builder(resources, resId).build();
            final FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final ProviderFont s(int weight, ProviderFont[] fontInfos) {
        // Unconditionally throws a RuntimeException, so this class never chooses a single
        // ProviderFont from a list.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
