package welsara;

import java.sql.SQLException;

import com.zaxxer.hikari.SQLExceptionOverride;

interface SqlExceptionHandler {
   default SQLExceptionOverride.Override handleSqlException(SQLException exception) {
      return SQLExceptionOverride.Override.CONTINUE_EVICT;
   }
}
