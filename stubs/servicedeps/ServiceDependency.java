// Stands in for a Play Core asset-pack internal service object (ServiceFactory's v1_2 input).
package servicedeps;

public class ServiceDependency {
}
