package com.renromex.helmetclient.ui.device.auth

/** The confirm-authorization screen uses the authorization screen's model. */
typealias AuthUserModel = AuthManageModel
