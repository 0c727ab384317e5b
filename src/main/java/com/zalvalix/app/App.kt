package com.zalvalix.app

import android.app.Application
import app.download.CrashHandler
import app.handlers.UserAgentInterceptor
import com.drake.net.NetConfig
import com.drake.net.convert.SerializationConverter
import com.drake.net.setConverter
import com.google.firebase.FirebaseApp
import di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        FirebaseApp.initializeApp(this)
        // The content server; the system property points runs and tests at the one on this machine.
        NetConfig.initialize(System.getProperty("content.server", "http://127.0.0.1:8080/"), this) {
            addInterceptor(UserAgentInterceptor())
            setConverter(SerializationConverter())
        }
    }
}
