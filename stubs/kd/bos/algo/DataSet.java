// Stand-in for the platform's data set: a query's rows, read in full.
package kd.bos.algo;

import java.util.Iterator;

public class DataSet implements AutoCloseable {

    private final Iterator<Row> rows;

    public DataSet(Iterator<Row> rows) {
        this.rows = rows;
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public Row next() {
        return rows.next();
    }

    /**
     * Does nothing here; the platform's data set releases resources.
     */
    @Override
    public void close() {
    }
}
