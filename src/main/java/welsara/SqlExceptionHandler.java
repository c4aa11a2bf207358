package welsara;

import java.sql.SQLException;

interface SqlExceptionHandler {
   default SqlErrorAction handleSqlException(SQLException exception) {
      return SqlErrorAction.DEFAULT;
   }
}
