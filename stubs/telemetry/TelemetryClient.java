// Stands in for play-services' internal telemetry client: its service is a TelemetryService.
package telemetry;

import client.BaseClient;

public abstract class TelemetryClient extends BaseClient {
}
