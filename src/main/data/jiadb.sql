-- jiadb.db, shipped as res/raw/jiadb.db and copied by EncryptedDbHelper before it opens.
-- Made after food.db, from the project root:
-- rm -f src/main/res/raw/jiadb.db && sqlite3 src/main/res/raw/jiadb.db < src/main/data/jiadb.sql
-- foodnews has eatnews' columns and rows (see food.sql); allnames maps every name and other name
-- to the foodnews _id, longest first; matchtable lists, split by ":", foods that go with a food.
PRAGMA user_version = 4;
ATTACH DATABASE 'src/main/res/raw/food.db' AS food;
CREATE TABLE foodnews (name TEXT, dm TEXT, enegy FLOAT, protain FLOAT, fat FLOAT, co FLOAT,
  folder FLOAT, df FLOAT, vb1 FLOAT, vb2 FLOAT, vpp FLOAT, vc FLOAT, ve FLOAT, na FLOAT, ca FLOAT,
  fe FLOAT, cholesterin FLOAT, va FLOAT, code TEXT, classfy INTEGER, score FLOAT, dmweight FLOAT,
  classfys TEXT, often INTEGER DEFAULT 0, rename TEXT, _id INTEGER PRIMARY KEY);
INSERT INTO foodnews SELECT * FROM food.eatnews;
CREATE TABLE allnames (name TEXT, _id INTEGER, namelenth INTEGER);
INSERT INTO allnames SELECT name, _id, length(name) FROM foodnews;
WITH RECURSIVE split(rest, one, id) AS (
  SELECT rename || '，', '', _id FROM foodnews WHERE rename != ''
  UNION ALL SELECT substr(rest, instr(rest, '，') + 1), substr(rest, 1, instr(rest, '，') - 1), id
  FROM split WHERE rest != '')
INSERT INTO allnames SELECT one, id, length(one) FROM split WHERE one != '';
CREATE TABLE matchtable (name TEXT, matches TEXT, _id INTEGER PRIMARY KEY);
INSERT INTO matchtable (name, matches) VALUES
('西红柿', '鸡蛋:牛肉（瘦）'), ('青椒', '猪肉（瘦）:土豆'), ('西兰花', '虾:胡萝卜'),
('土豆', '牛肉（瘦）:青椒'), ('豆腐', '草鱼:大白菜'), ('茄子', '猪肉（瘦）:西红柿'),
('菠菜', '鸡蛋:猪肉（瘦）'), ('黄瓜', '鸡蛋:虾');
DETACH DATABASE food;
