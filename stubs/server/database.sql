-- Schema and sample data of the app's database.db. The server stand-in builds the file it serves from this,
-- and the tests build their database from it too.
CREATE TABLE main_category (main_id INTEGER PRIMARY KEY, main_title TEXT);
CREATE TABLE sub_category (sub_id INTEGER PRIMARY KEY, sub_manual_id INTEGER, main_id INTEGER, sub_title TEXT, sub_header TEXT, sub_image TEXT, sub_description TEXT);
CREATE TABLE final_data (final_id INTEGER PRIMARY KEY, final_manual_id INTEGER, main_id INTEGER, sub_id INTEGER, final_title TEXT, final_header TEXT, final_image TEXT, final_description TEXT, final_demo TEXT, final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT DEFAULT '0');
CREATE TABLE final_description (id INTEGER PRIMARY KEY, des_id TEXT, des_text TEXT);
CREATE TABLE ad_settings (id INTEGER PRIMARY KEY, admob_status TEXT, admob_reward_id TEXT, admob_native_id TEXT, admob_banner_id TEXT, facebook_status TEXT, facebook_interstitial_id TEXT, facebook_native_id TEXT, facebook_banner_id TEXT, own_ads_status TEXT, click_interval TEXT, facebook_api TEXT);
CREATE TABLE own_apps (id INTEGER PRIMARY KEY, type TEXT, title TEXT, link TEXT, image TEXT, package TEXT, description TEXT, rating TEXT);
CREATE TABLE app_info (id INTEGER PRIMARY KEY, developer_name TEXT, facebook_path TEXT, more_apps_mode TEXT);

INSERT INTO main_category VALUES (1, 'Allopathic');
INSERT INTO main_category VALUES (2, 'Herbal');

INSERT INTO sub_category VALUES (1, 1, 1, 'Analgesics', 'Pain and fever', 'pill', 'Medicines that relieve pain');
INSERT INTO sub_category VALUES (2, 2, 1, 'Antibiotics', 'Bacterial infections', 'pill', 'Medicines against bacteria');
INSERT INTO sub_category VALUES (3, 1, 2, 'Digestives', 'Stomach and digestion', 'leaf', 'Herbal digestive aids');

INSERT INTO final_data VALUES (1, 2, 1, 1, 'Napa', 'Tablet', 'pill', 'd1', 'Paracetamol 500 mg', 'Paracetamol', 'Beximco', '0.80', '0');
INSERT INTO final_data VALUES (2, 1, 1, 1, 'Ace', 'Tablet', 'pill', 'd1', 'Paracetamol 500 mg', 'Paracetamol', 'Square', '0.70', '0');
INSERT INTO final_data VALUES (3, 3, 1, 1, 'Tufnil', 'Tablet', 'pill', 'd2', 'Tolfenamic acid 200 mg', 'Tolfenamic acid', 'Eskayef', '6.00', '0');
INSERT INTO final_data VALUES (4, 1, 1, 2, 'Moxacil', 'Capsule', 'pill', 'd3', 'Amoxicillin 500 mg', 'Amoxicillin', 'Square', '7.50', '0');
INSERT INTO final_data VALUES (5, 2, 1, 2, 'Zimax', 'Tablet', '', 'd4', 'Azithromycin 500 mg', 'Azithromycin', 'Square', '35.00', '0');
INSERT INTO final_data VALUES (6, 3, 1, 2, 'Cef-3', 'Capsule', 'pill', 'd5', 'Cefixime 200 mg', 'Cefixime', 'Square', '35.00', '0');
INSERT INTO final_data VALUES (7, 1, 2, 3, 'Isabgul', 'Powder', 'leaf', 'd6', 'Ispaghula husk', 'Ispaghula', 'Hamdard', '', '0');
INSERT INTO final_data VALUES (8, 2, 2, 3, 'Jowan', '', 'leaf', 'd7', '', 'Ajwain', 'Hamdard', '50.00', '0');

INSERT INTO final_description VALUES (1, 'd1', '<p>Paracetamol relieves mild to moderate pain and fever.</p>');
INSERT INTO final_description VALUES (2, 'd2', '<p>Tolfenamic acid treats migraine attacks.</p>');
INSERT INTO final_description VALUES (3, 'd3', '<p>Amoxicillin treats bacterial infections.</p>');
INSERT INTO final_description VALUES (4, 'd4', '<p>Azithromycin treats respiratory infections.</p>');
INSERT INTO final_description VALUES (5, 'd5', '<p>Cefixime treats urinary and ear infections.</p>');
INSERT INTO final_description VALUES (6, 'd6', '<p>Ispaghula husk eases constipation.</p>');
INSERT INTO final_description VALUES (7, 'd7', '<p>Ajwain eases indigestion.</p>');

INSERT INTO ad_settings VALUES (1, '0', 'admob-reward-unit', 'admob-native-unit', 'admob-banner-unit', '0', 'fb-interstitial-placement', 'fb-native-placement', 'fb-banner-placement', '1', '3', '0');

INSERT INTO own_apps VALUES (1, 'app', 'Pill Reminder', 'https://example.com/pill-reminder', 'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==', 'com.example.pillreminder', 'Never miss a dose', '4.5');
INSERT INTO own_apps VALUES (2, 'app', 'First Aid Guide', 'https://example.com/first-aid', 'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==', 'com.example.firstaid', 'Help in an emergency', '4.2');

INSERT INTO app_info VALUES (1, 'Sample Pharma Studio', 'page/100000000000001', '0');
