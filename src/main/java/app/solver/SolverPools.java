/*
 * Sets up two 256-slot pools that skip the duplicate check, plus a 32-slot SolverVariable array.
 */
package app.solver;

import androidx.constraintlayout.core.SolverVariable;

public class SolverPools {
	public ObjectPool rowPool;
	public ObjectPool variablePool;
	public SolverVariable[] variables;

	public SolverPools() {
		new ObjectPool(256, 0);
		this.rowPool = new ObjectPool(256, 0);
		this.variablePool = new ObjectPool(256, 0);
		this.variables = new SolverVariable[32];
	}
}
