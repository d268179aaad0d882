/*
 * Declares an empty public class with no fields or methods.
 */
package nj;

public class NeuronJ {
}
