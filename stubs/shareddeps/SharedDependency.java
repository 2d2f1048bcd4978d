// Stands in for a Play Core asset-pack internal graph object shared by several providers (BuilderFactory, ServiceFactory).
package shareddeps;

public class SharedDependency {
}
