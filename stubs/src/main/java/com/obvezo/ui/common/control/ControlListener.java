// Stand-in for the host application's extension API.
package com.obvezo.ui.common.control;

public interface ControlListener {
}
