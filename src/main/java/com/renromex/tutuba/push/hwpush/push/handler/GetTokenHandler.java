package com.renromex.tutuba.push.hwpush.push.handler;

import com.renromex.tutuba.push.hwpush.common.handler.ICallbackCode;

/**
 * Result of {@code HMSAgent.Push.getToken}: whether the token request went out (the token itself
 * comes to the push receiver).
 */
public interface GetTokenHandler extends ICallbackCode {
}
