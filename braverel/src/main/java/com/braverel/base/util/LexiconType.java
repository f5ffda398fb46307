package com.braverel.base.util;

/**
 * Reordering the constants changes their ordinal() values.
 */
public enum LexiconType {

	ADDLexicon,//案例管理关键字
	SelectLexicon//案例搜索关键字
}
