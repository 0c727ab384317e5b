package app.remote

/** Remote data; the requests themselves go through the HTTP library from the view models. */
class RemoteRepository
