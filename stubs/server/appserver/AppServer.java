// Stand-in for the app's own server, which can't be had here: a small HTTP server on 127.0.0.1 that builds
// database.db from database.sql (schema and sample data), serves that file for download, and serves the ad
// settings, the content list and the app list as JSON read from it.
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    public static final File SQL = new File("stubs/server/database.sql");

    public final HttpServer server;
    public final File database;

    public AppServer(int port, File database) throws Exception {
        this.database = database;
        buildDatabase(database);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/database.db", exchange -> send(exchange, Files.readAllBytes(database.toPath())));
        server.createContext("/ad_settings", exchange -> sendRows(exchange, "SELECT * FROM ad_settings"));
        // The content rows without the favourite flag, which belongs to the user.
        server.createContext("/content_list", exchange -> sendRows(exchange, "SELECT final_id, final_manual_id, main_id, sub_id, final_title, final_header, final_image, final_description, final_demo, final_extra, final_data, final_status FROM final_data"));
        server.createContext("/app_list", exchange -> sendRows(exchange, "SELECT * FROM own_apps"));
        server.start();
    }

    /** Writes a new database file from database.sql. */
    public static void buildDatabase(File file) throws Exception {
        file.getParentFile().mkdirs();
        file.delete();
        String sql = new String(Files.readAllBytes(SQL.toPath()), StandardCharsets.UTF_8);
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
             Statement statement = connection.createStatement()) {
            for (String line : sql.split(";\\s*\\n")) {
                if (!line.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
                    statement.executeUpdate(line);
                }
            }
        }
    }

    /** Runs SQL on the served database, as the server's owner would change its data. */
    public void execute(String sql) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database.getPath());
             Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void sendRows(HttpExchange exchange, String query) throws java.io.IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database.getPath());
             Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery(query)) {
            ResultSetMetaData meta = result.getMetaData();
            while (result.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnName(i), result.getString(i));
                }
                rows.add(row);
            }
        } catch (java.sql.SQLException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
