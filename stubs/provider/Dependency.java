// Stands in for an obfuscated injected dependency type that MultiStepProvider's kind 3 holds as its source.
package provider;

public interface Dependency {
}
