/*
 * Passes a chosen item's text together with its index to the listener.
 */
package com.cytero.librarys.utils;

/**
 * dialog点击后获取item text
 */
public interface DialogItemText
{

	public void getString(String str, int item);
}
