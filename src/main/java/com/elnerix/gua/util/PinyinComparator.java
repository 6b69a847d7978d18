/*
 * Sorts user models for an alphabetical list: entries whose sort letter is "#" go to the end, and
 * all others compare by their sort-letter strings.
 */
package com.elnerix.gua.util;

import com.elnerix.gua.model.UserModel;

import java.util.Comparator;

/**
 * Orders users by their pinyin sort letter, with "#" after A-Z.
 */
public class PinyinComparator implements Comparator<UserModel> {

    @Override
    public int compare(UserModel o1, UserModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 || other2) {
            // Two "#" entries compare equal; otherwise the "#" side is the larger one, so it sorts
            // last.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
