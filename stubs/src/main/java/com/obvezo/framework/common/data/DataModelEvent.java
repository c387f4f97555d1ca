// Stand-in for the host application's extension API.
package com.obvezo.framework.common.data;

public interface DataModelEvent {
}
