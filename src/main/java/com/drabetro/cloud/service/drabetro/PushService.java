/*
 * Empty subclass of the JPush SDK's JCommonService that adds no behaviour of its own.
 */
package com.drabetro.cloud.service.drabetro;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {}
