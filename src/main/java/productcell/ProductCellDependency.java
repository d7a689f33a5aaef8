package productcell;

/**
 * Handed to a product cell when it is built; the cell calls nothing on it.
 */
public interface ProductCellDependency {
}
