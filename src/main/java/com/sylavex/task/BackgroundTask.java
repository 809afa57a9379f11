package com.sylavex.task;

/**
 * Work handed to ShadowService.registerTask to run off the caller's thread (the SDK's HTTP
 * requests and report tasks); the service decides how each kind is run.
 */
public interface BackgroundTask {
}
