package json.writer

object StackPathCollector {

    /**
     * Collects names and indices from a stack to generate a list of names and indices.
     *
     * This utility method is used to extract the keys (names) and indices from a JSON-like structure,
     * enabling the representation of a path within nested objects or arrays. Each element of the
     * returned list is either a name from [pathNames] or an index from [pathIndices].
     *
     * @param stackSize The size of the stack (number of elements to process).
     * @param stack The stack of scope codes.
     * @param pathNames An array of names corresponding to the keys in the stack.
     * @param pathIndices An array of indices corresponding to the array indices in the stack.
     * @return A list whose elements are either a string representing a name or an integer
     *         representing an index.
     */
    fun collectPathValues(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): List<Any> {
        // Only the first stackSize entries are read, so stackSize must not exceed any array's
        // length. Codes outside 1 to 5 add nothing, and a null name is skipped, so the list can be
        // shorter than stackSize. Example: stack [1, 3], indices [2, 0], names [null, "a"] gives
        // [2, "a"].
        return buildList {
            for(i in 0 until stackSize) {
                // Scopes 1 and 2 are addressed by index, scopes 3 to 5 by name
                when(stack[i]) {
                    1, 2 -> {
                        add(pathIndices[i])
                    }
                    3, 4, 5 -> {
                        pathNames[i]?.also {
                            add(it)
                        }
                    }
                }
            }
        }
    }
}
