// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.swing;

public interface ExtensionObjectSwingUIContext {
}
