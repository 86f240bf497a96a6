/*
 * Stand-in for Baidu Frontia's application class (the real one comes with Baidu's push SDK, which
 * no registry serves): a plain Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
