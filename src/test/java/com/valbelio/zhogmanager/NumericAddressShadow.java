package com.valbelio.zhogmanager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The host's fix for android.net.InetAddresses.isNumericAddress: Robolectric's own shadow of
 * libcore's InetAddressUtils resolves the text, so it takes any resolvable name ("localhost") for a
 * numeric address, which Android does not (the OSS SDK then builds a request for an address).
 * Here only an IPv4 or IPv6 literal is one.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class NumericAddressShadow {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.%]*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
