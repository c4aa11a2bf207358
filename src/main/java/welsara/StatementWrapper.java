package welsara;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Wrapper;

public final class StatementWrapper extends BaseStatement implements Wrapper, AutoCloseable, Statement {
   @Override
   public final boolean isWrapperFor(Class c) throws SQLException {
      try {
         return this.delegate.isWrapperFor(c);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final ResultSet executeQuery(String sql) throws SQLException {
      try {
         return super.executeQuery(sql);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int executeUpdate(String sql) throws SQLException {
      try {
         return super.executeUpdate(sql);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getMaxFieldSize() throws SQLException {
      try {
         return this.delegate.getMaxFieldSize();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setMaxFieldSize(int max) throws SQLException {
      try {
         this.delegate.setMaxFieldSize(max);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getMaxRows() throws SQLException {
      try {
         return this.delegate.getMaxRows();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setMaxRows(int max) throws SQLException {
      try {
         this.delegate.setMaxRows(max);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setEscapeProcessing(boolean enable) throws SQLException {
      try {
         this.delegate.setEscapeProcessing(enable);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getQueryTimeout() throws SQLException {
      try {
         return this.delegate.getQueryTimeout();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setQueryTimeout(int seconds) throws SQLException {
      try {
         this.delegate.setQueryTimeout(seconds);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void cancel() throws SQLException {
      try {
         this.delegate.cancel();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final SQLWarning getWarnings() throws SQLException {
      try {
         return this.delegate.getWarnings();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void clearWarnings() throws SQLException {
      try {
         this.delegate.clearWarnings();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setCursorName(String name) throws SQLException {
      try {
         this.delegate.setCursorName(name);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean execute(String sql) throws SQLException {
      try {
         return super.execute(sql);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final ResultSet getResultSet() throws SQLException {
      try {
         return super.getResultSet();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getUpdateCount() throws SQLException {
      try {
         return this.delegate.getUpdateCount();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean getMoreResults() throws SQLException {
      try {
         return this.delegate.getMoreResults();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setFetchDirection(int direction) throws SQLException {
      try {
         this.delegate.setFetchDirection(direction);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getFetchDirection() throws SQLException {
      try {
         return this.delegate.getFetchDirection();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setFetchSize(int rows) throws SQLException {
      try {
         this.delegate.setFetchSize(rows);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getFetchSize() throws SQLException {
      try {
         return this.delegate.getFetchSize();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getResultSetConcurrency() throws SQLException {
      try {
         return this.delegate.getResultSetConcurrency();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getResultSetType() throws SQLException {
      try {
         return this.delegate.getResultSetType();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void addBatch(String sql) throws SQLException {
      try {
         this.delegate.addBatch(sql);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void clearBatch() throws SQLException {
      try {
         this.delegate.clearBatch();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int[] executeBatch() throws SQLException {
      try {
         return super.executeBatch();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final Connection getConnection() throws SQLException {
      try {
         return super.getConnection();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean getMoreResults(int current) throws SQLException {
      try {
         return this.delegate.getMoreResults(current);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final ResultSet getGeneratedKeys() throws SQLException {
      try {
         return super.getGeneratedKeys();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
      try {
         return super.executeUpdate(sql, autoGeneratedKeys);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
      try {
         return super.executeUpdate(sql, columnIndexes);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int executeUpdate(String sql, String[] columnNames) throws SQLException {
      try {
         return super.executeUpdate(sql, columnNames);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
      try {
         return super.execute(sql, autoGeneratedKeys);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean execute(String sql, int[] columnIndexes) throws SQLException {
      try {
         return super.execute(sql, columnIndexes);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean execute(String sql, String[] columnNames) throws SQLException {
      try {
         return super.execute(sql, columnNames);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final int getResultSetHoldability() throws SQLException {
      try {
         return this.delegate.getResultSetHoldability();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean isClosed() throws SQLException {
      try {
         return super.isClosed();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setPoolable(boolean poolable) throws SQLException {
      try {
         this.delegate.setPoolable(poolable);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean isPoolable() throws SQLException {
      try {
         return this.delegate.isPoolable();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void closeOnCompletion() throws SQLException {
      try {
         this.delegate.closeOnCompletion();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final boolean isCloseOnCompletion() throws SQLException {
      try {
         return this.delegate.isCloseOnCompletion();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final long getLargeUpdateCount() throws SQLException {
      try {
         return this.delegate.getLargeUpdateCount();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final void setLargeMaxRows(long max) throws SQLException {
      try {
         this.delegate.setLargeMaxRows(max);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final long getLargeMaxRows() throws SQLException {
      try {
         return this.delegate.getLargeMaxRows();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final long[] executeLargeBatch() throws SQLException {
      try {
         return this.delegate.executeLargeBatch();
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final long executeLargeUpdate(String sql) throws SQLException {
      try {
         return this.delegate.executeLargeUpdate(sql);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final long executeLargeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
      try {
         return this.delegate.executeLargeUpdate(sql, autoGeneratedKeys);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final long executeLargeUpdate(String sql, int[] columnIndexes) throws SQLException {
      try {
         return this.delegate.executeLargeUpdate(sql, columnIndexes);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   @Override
   public final long executeLargeUpdate(String sql, String[] columnNames) throws SQLException {
      try {
         return this.delegate.executeLargeUpdate(sql, columnNames);
      } catch (SQLException e) {
         throw this.handleSqlException(e);
      }
   }

   StatementWrapper(ConnectionHolder connection, Statement statement) {
      super(connection, statement);
   }
}
