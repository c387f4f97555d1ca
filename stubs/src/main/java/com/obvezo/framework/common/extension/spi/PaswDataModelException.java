// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension.spi;

public class PaswDataModelException extends Exception {
}
