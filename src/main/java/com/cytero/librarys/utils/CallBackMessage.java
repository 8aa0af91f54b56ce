package com.cytero.librarys.utils;

/**
 * Callback that delivers an integer code with a string payload.
 */
public interface CallBackMessage
{

    public void handMessage(int what, String post);

}
