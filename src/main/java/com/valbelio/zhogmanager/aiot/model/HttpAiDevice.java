/*
 * Declares an empty model class with no fields or methods.
 */
package com.valbelio.zhogmanager.aiot.model;

public class HttpAiDevice {
}
