/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.valbelio.zhogmanager.http;

public class OKHttpManager {
}
