// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension;

public interface ExtensionObjectContext {
}
