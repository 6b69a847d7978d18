/*
 * Four tab constants; reordering them changes each constant's ordinal() value.
 */
package com.elnerix.gua.model.enums;

public enum TabWhich {
    INDEX_HOMEPAGE,
    INDEX_RACE,
    INDEX_MESSAGE,
    INDEX_MY
}
