// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.common;

public interface UIElement {
}
