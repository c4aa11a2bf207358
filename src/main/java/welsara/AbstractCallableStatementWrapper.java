package welsara;

import java.sql.CallableStatement;

abstract class AbstractCallableStatementWrapper extends PreparedStatementWrapper implements CallableStatement {
   protected AbstractCallableStatementWrapper(ConnectionHolder connection, CallableStatement statement) {
      super(connection, statement);
   }
}
