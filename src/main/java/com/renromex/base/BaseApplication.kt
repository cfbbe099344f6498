/*
 * Declares an Application subclass that adds nothing to the platform class.
 */
package com.renromex.base

import android.app.Application

class BaseApplication : Application()
