// Stand-in for the splash ad SDK's AdError (not served here): the error that onNoAD carries.
package com.qq.e.comm.util;

public class AdError {
}
