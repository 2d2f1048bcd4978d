/*
 * Empty class that declares no fields or methods of its own.
 */
package com.ai.lib.network.server.social_model;

public class StreamData {
}
