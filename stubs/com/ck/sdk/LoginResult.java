// Stand-in for the CK channel SDK (billing, sign-in and ads; not rebuilt here): the LoginResult
// that the SDK hands to ICKSDKListener.
package com.ck.sdk;

public class LoginResult {
}
