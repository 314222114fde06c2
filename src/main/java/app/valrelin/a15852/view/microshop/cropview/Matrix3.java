/*
 * Stores a 3x3 float matrix as nine row-major values (indices 0-2 are the first row) and supports
 * copying, in-place multiplication and inversion of scale-and-translate matrices.
 */
package app.valrelin.a15852.view.microshop.cropview;

public class Matrix3 {
	private float[] values = new float[9];
	
	
	public Matrix3() {
		
	}
	
	public Matrix3(float[] values){
		this();
		setValues(values);
	}
	
	/**
	 * Copies as many entries as the argument holds: fewer than nine leave the rest unchanged, and
	 * more than nine throw ArrayIndexOutOfBoundsException.
	 */
	public void setValues(float[] values) {
		int len = values.length;
		for (int i =0; i < len; i++) {
			this.values[i] = values[i];
		}
	}
	
	public float[] getValues() {
		float[] values = new float[9];
		System.arraycopy(this.values, 0, values, 0, 9);
		return values;
	}
	
	public Matrix3 copy() {
		return new Matrix3(getValues());
	}
	
	/**
	 * Sets this matrix to this × m. Both operands are copied first, so every sum reads the old
	 * values, and m may be this matrix itself.
	 */
	public void multiply(Matrix3 m) {
		float[] a= copy().getValues();
		float[] b= m.copy().getValues();
		
		values[0] = a[0] * b[0] + a[1] * b[3] + a[2] * b[6];
		values[1] = a[0] * b[1] + a[1] * b[4] + a[2] * b[7];
		values[2] = a[0] * b[2] + a[1] * b[5] + a[2] * b[8];

		values[3] = a[3] * b[0] + a[4] * b[3] + a[5] * b[6];
		values[4] = a[3] * b[1] + a[4] * b[4] + a[5] * b[7];
		values[5] = a[3] * b[2] + a[4] * b[5] + a[5] * b[8];

		values[6] = a[6] * b[0] + a[7] * b[3] + a[8] * b[6];
		values[7] = a[6] * b[1] + a[7] * b[4] + a[8] * b[7];
		values[8] = a[6] * b[2] + a[7] * b[5] + a[8] * b[8];
	}
	
	/**
	 * Reads only the two diagonal scales and the last-column offsets. For example, scale 2 with
	 * offset 10 gives scale 1/2 = 0.5 and offset -(10/2) = -5. A zero scale gives an infinite
	 * float.
	 */
	public Matrix3 invert() {
		float[] a = copy().getValues();
		float a11 = a[0];
		float a22 = a[4];

		a[0] = 1 / a11;
		a[1] = 0;
		a[2] = values[2] / a11 * -1;
		a[3] = 0;
		a[4] = 1 / a22;
		a[5] = values[5] / a22 * -1;
		a[6] = 0;
		a[7] = 0;
		a[8] = 1;

		return new Matrix3(a);
	}
	
	public void print() {
		System.out.println("data--->"+ values[0] + "  " + values[1] + "  " + values[2]);
		System.out.println("              " + values[3] + "  " + values[4] + "  " + values[5]);
		System.out.println("              " + values[6] + "  " + values[7] + "  " + values[8]);
	}
}
