// Stand-in for material-about-library's MaterialAboutList (not the real library): the cards of the
// about screen, in order.
package com.danielstone.materialaboutlibrary.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialAboutList {
    private final List<MaterialAboutCard> cards = new ArrayList<>();

    public MaterialAboutList(MaterialAboutCard... cards) {
        if (cards != null) {
            this.cards.addAll(Arrays.asList(cards));
        }
    }

    public List<MaterialAboutCard> getCards() {
        return cards;
    }
}
