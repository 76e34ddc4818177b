/*
 * A static registry of the two web plugins, filled at class load. getPlugin does a linear, exact
 * match on action and returns the shared instance, or null when the action is empty or unmatched.
 */
package com.ralteno.huolicard.plugins.web;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
	private static List<WebPlugin> mPlugins = new ArrayList<WebPlugin>();

	static {
		mPlugins.add(new PayResultPlugin());
		mPlugins.add(new MallPayResultPlugin());
	}

	public static WebPlugin getPlugin(String action) {
		if (TextUtils.isEmpty(action)) {
			return null;
		}
		for (WebPlugin plugin : mPlugins) {
			if (plugin.getAction().equals(action)) {
				return plugin;
			}
		}
		return null;
	}
}
