// Stand-in for the CK channel SDK (billing, sign-in and ads; not rebuilt here): the PayResult
// that the SDK hands to ICKSDKListener.
package com.ck.sdk;

public class PayResult {
}
