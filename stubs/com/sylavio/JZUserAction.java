package com.sylavio;

/**
 * Stand-in for the app's own copy of the JiaoZi player: the user-action contract under this
 * package, handed on to the served cn.jzvd 6.2.12.
 */
public interface JZUserAction extends cn.jzvd.JZUserAction {
}
