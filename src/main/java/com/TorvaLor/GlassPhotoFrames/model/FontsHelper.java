/*
 * Builds the asset paths of thirteen font files under a shared "fonts/" folder and gathers them,
 * in a fixed order, into one list that any code can read or modify.
 */
package com.TorvaLor.GlassPhotoFrames.model;

import java.util.ArrayList;

public interface FontsHelper {
    /**
     * FONTS_PREFIX and each name are compile-time constants, so every path is joined at compile
     * time. Some file names contain spaces and are kept exactly as written, so they must match the
     * asset names character for character.
     */
    String FONTS_PREFIX = "fonts/";
    String HELVETICA = FONTS_PREFIX + "HelveticaNeueLTStd-Lt.otf";
    String ABEL_REGULAR = FONTS_PREFIX + "Abel-Regular.ttf";
    String COMIC_SANS = FONTS_PREFIX + "ComicSansMS3.ttf";
    String CONSTANTIA = FONTS_PREFIX + "Constantia Bold Italic.ttf";
    String COOPER_HEWITT = FONTS_PREFIX + "CooperHewitt-Book.otf";
    String DANCING_SCRIPT = FONTS_PREFIX + "DancingScript-Regular.ttf";
    String MONOTYPE_CORSIVA = FONTS_PREFIX + "Monotype Corsiva.ttf";
    String GREAT_VIBES = FONTS_PREFIX + "GreatVibes-Regular.ttf";
    String BEBAS_NEUE_REGULAR = FONTS_PREFIX + "BebasNeue Regular.otf";
    String LOBSTER = FONTS_PREFIX + "Lobster_1.3.otf";
    String LUCIAN_SCHOENSCHRIFT = FONTS_PREFIX + "Lucian Schoenschrift CAT.ttf";
    String POETSEN_ONE = FONTS_PREFIX + "PoetsenOne-Regular.otf";
    String COURGETTE = FONTS_PREFIX + "Courgette-Regular.ttf";
    /**
     * The list's order follows the add calls, so fonts.get(0) is HELVETICA and fonts.get(12) is
     * COURGETTE.
     */
    ArrayList<String> fonts = new ArrayList<String>(){{
        add(HELVETICA);
        add(ABEL_REGULAR);
        add(COMIC_SANS);
        add(CONSTANTIA);
        add(COOPER_HEWITT);
        add(DANCING_SCRIPT);
        add(MONOTYPE_CORSIVA);
        add(GREAT_VIBES);
        add(BEBAS_NEUE_REGULAR);
        add(LOBSTER);
        add(LUCIAN_SCHOENSCHRIFT);
        add(POETSEN_ONE);
        add(COURGETTE);
    }};
}
