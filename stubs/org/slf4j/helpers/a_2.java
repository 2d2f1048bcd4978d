// Stands in for an obfuscated org.slf4j.helpers class held by app.logging.LogMarkerHolder; no member of it is called.
package org.slf4j.helpers;

public class a_2 {
}
