package app.factories

/** App-wide state held by Koin as a single instance. */
class AppState
